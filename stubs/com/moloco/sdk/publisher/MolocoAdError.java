// Stand-in for com.moloco.sdk.publisher.MolocoAdError (Moloco SDK, outside SDK, not served): a load/show error with
// its type and description, and the error of ad creation.
package com.moloco.sdk.publisher;

public class MolocoAdError {

    public enum ErrorType {
        AD_LOAD_FAILED(1000),
        AD_SHOW_ERROR_NOT_LOADED(3001);

        private final int errorCode;

        ErrorType(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public enum AdCreateError {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY
    }

    private final ErrorType errorType;
    private final String description;

    MolocoAdError(ErrorType errorType, String description) {
        this.errorType = errorType;
        this.description = description;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDescription() {
        return description;
    }
}
