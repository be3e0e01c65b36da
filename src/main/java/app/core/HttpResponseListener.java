/*
 * Declares two overload pairs, one taking the SDK response-type enum and one taking any Object. A
 * call that passes the enum resolves to the enum pair.
 */
package app.core;

import penguin.com.pennav.Util.PILocationSharedEnum;

/**
 * Told how a background write or request ended.
 */
public interface HttpResponseListener {
    void onSuccess(Object response, PILocationSharedEnum.httpResponseType calledType);

    void onFailure(Object response, PILocationSharedEnum.httpResponseType calledType);

    void onSuccess(Object response, Object type);

    void onFailure(Object response, Object type);
}
