package com.melnelor.bdf.base.common.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    /**
     * 构造
     * @param message
     * @param args
     */
    public BusinessException(String message, Object... args) {
        super(format(message, args));
    }

    /**
     * 构造
     * @param cause
     * @param message
     * @param args
     */
    public BusinessException(Throwable cause, String message, Object... args) {
        super(format(message, args), cause);
    }

    /**
     * Placeholders count from zero. One with no matching argument stays as written, and a null
     * argument becomes the text "null".
     */
    private static String format(String message, Object... args) {
        // Only {0}, {1}... are replaced; the rest of the message stays as written.
        for (int i = 0; i < args.length; i++) {
            message = message.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return message;
    }
}
