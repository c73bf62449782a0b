package playservice;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Failure of a Play service request. Kind 0 is the update service, kind 1 the review service.
 */
public final class PlayServiceException extends ApiException {
    public final int kind;

    public PlayServiceException(int errorCode, int kind) {
        super(new Status(errorCode, String.format("%s Error(%d)", kind == 0 ? "Install" : "Review", errorCode)));
        this.kind = kind;
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
