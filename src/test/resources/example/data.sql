-- Example rows; needs schema.sql first.
INSERT INTO t_user (id, name, age) VALUES (1, 'Tom', 20);
INSERT INTO t_user (id, name, age) VALUES (2, 'Jerry', 22);
