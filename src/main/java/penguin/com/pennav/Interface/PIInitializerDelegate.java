/*
 * Reports initialization progress as SDKOperation steps, or the ErrorCode that stopped
 * initialization.
 */
package penguin.com.pennav.Interface;

import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Util.PILocationSharedEnum;

public interface PIInitializerDelegate {
    void onInitializationProgressChange(PILocationSharedEnum.SDKOperation operation);

    void onInitilizationError(ErrorCode errorCode);
}
