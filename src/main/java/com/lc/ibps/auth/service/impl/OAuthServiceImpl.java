/*
 * Keeps OAuth authorization codes, access tokens and refresh tokens in a shared cache, each mapped
 * to a username, plus a second entry per access token that holds the client id. It also checks
 * clients against the client query service. Every key is "oauth." plus a type prefix and the
 * token, passed through the key generator. Add methods set a per-type expiry from CacheUtil, check
 * methods test only whether a key is present, get methods read the stored value as a string, and
 * remove methods delete a single key, so an entry lives until it is removed or expires.
 */
package com.lc.ibps.auth.service.impl;

import com.lc.ibps.api.auth.server.IAuthClientQueryService;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.auth.service.OAuthService;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.components.cache.CacheUtil;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("oauthServiceImpl")
public class OAuthServiceImpl implements OAuthService {

    @Resource
    private ICache<Object> cache;

    @Resource
    private ICacheKeyGenerator cacheKeyGenerator;

    @Resource
    private IAuthClientQueryService clientQueryService;

    /**
     * Example: access token abc becomes "oauth.accessToken:abc" before the generator runs, and the
     * generator's default key is what the cache uses.
     */
    private String getCacheKey(String originKey) {
        return cacheKeyGenerator.generate("oauth." + originKey).getDefKey();
    }

    public void addAuthCode(String authCode, String username) {
        // Codes expire after CacheUtil's code expiry, not after the token expiry.
        cache.add(getCacheKey("authCode:" + authCode), username, CacheUtil.getCodeExpire());
    }

    public void removeAuthCode(String authCode) {
        cache.delByKey(getCacheKey("authCode:" + authCode));
    }

    public void addAccessToken(String accessToken, String username) {
        cache.add(getCacheKey("accessToken:" + accessToken), username, CacheUtil.getTokenExpire());
    }

    public void removeAccessToken(String accessToken) {
        cache.delByKey(getCacheKey("accessToken:" + accessToken));
    }

    /**
     * Stored under the access token key plus ":clientId" as a separate entry with the same token
     * expiry. removeAccessToken does not delete it, so removeClientId must also be called.
     */
    public void addClientId(String accessToken, String clientId) {
        cache.add(getCacheKey("accessToken:" + accessToken + ":clientId"), clientId, CacheUtil.getTokenExpire());
    }

    public void removeClientId(String accessToken) {
        cache.delByKey(getCacheKey("accessToken:" + accessToken + ":clientId"));
    }

    public void addRefreshToken(String refreshToken, String username) {
        cache.add(getCacheKey("refreshToken:" + refreshToken), username, CacheUtil.getRefreshTokenExpire());
    }

    public void removeRefreshToken(String refreshToken) {
        cache.delByKey(getCacheKey("refreshToken:" + refreshToken));
    }

    public boolean checkAuthCode(String authCode) {
        return cache.containKey(getCacheKey("authCode:" + authCode));
    }

    public boolean checkAccessToken(String accessToken) {
        // Tests presence only; the stored username is not read.
        return cache.containKey(getCacheKey("accessToken:" + accessToken));
    }

    public boolean checkRefreshToken(String refreshToken) {
        return cache.containKey(getCacheKey("refreshToken:" + refreshToken));
    }

    public String getUsernameByAuthCode(String authCode) {
        // The cache holds Object values, so the stored username is converted with String.valueOf.
        return String.valueOf(cache.getByKey(getCacheKey("authCode:" + authCode)));
    }

    public String getUsernameByAccessToken(String accessToken) {
        return String.valueOf(cache.getByKey(getCacheKey("accessToken:" + accessToken)));
    }

    public String getClientIdByAccessToken(String accessToken) {
        return String.valueOf(cache.getByKey(getCacheKey("accessToken:" + accessToken + ":clientId")));
    }

    public String getUsernameByRefreshToken(String refreshToken) {
        return String.valueOf(cache.getByKey(getCacheKey("refreshToken:" + refreshToken)));
    }

    /**
     * Reports the access token lifetime, the same value that addAccessToken and addClientId pass
     * to the cache.
     */
    public long getExpireIn() {
        return CacheUtil.getTokenExpire();
    }

    /**
     * A client counts as valid only when the service returns non-empty JSON whose status equals
     * EFFECT; pending or rejected clients fail.
     */
    public boolean checkClientId(String clientId) {
        String data = clientQueryService.getByClientId(clientId);
        if (JsonUtil.isEmpty(data)) {
            return false;
        }

        AuthClientPo po = JsonUtil.getDTO2(data, AuthClientPo.class);
        if (ClientStatus.EFFECT.getValue().equals(po.getStatus())) {
            return true;
        }

        return false;
    }

    public boolean checkClientSecret(String clientSecret) {
        // Looks the client up by secret alone, passing a null id.
        String data = clientQueryService.getByClientIdSecret(null, clientSecret);
        if (JsonUtil.isEmpty(data)) {
            return false;
        }

        AuthClientPo po = JsonUtil.getDTO2(data, AuthClientPo.class);
        if (ClientStatus.EFFECT.getValue().equals(po.getStatus())) {
            return true;
        }

        return false;
    }

    public boolean checkClientIdSecret(String clientId, String clientSecret) {
        // Passes both id and secret to the lookup and applies the same status rule as
        // checkClientId.
        String data = clientQueryService.getByClientIdSecret(clientId, clientSecret);
        if (JsonUtil.isEmpty(data)) {
            return false;
        }

        AuthClientPo po = JsonUtil.getDTO2(data, AuthClientPo.class);
        if (ClientStatus.EFFECT.getValue().equals(po.getStatus())) {
            return true;
        }

        return false;
    }
}
