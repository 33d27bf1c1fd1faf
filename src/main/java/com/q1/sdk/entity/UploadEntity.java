package com.q1.sdk.entity;

/**
 * Reply of the upload server: code 200 means stored, result holds the stored file's address.
 */
public class UploadEntity {
    private int code;
    private String message;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
