/*
 * Hands out an access token and lets callers discard it to force renewal.
 */
package su.obvaza.metro.mip.unloader.service.api;

public interface MipAuthenticationTokenService {
    public String get();

    public void invalidate();
}
