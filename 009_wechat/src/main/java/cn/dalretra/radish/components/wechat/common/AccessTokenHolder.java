/*
 * Keeps one access token per app in an LRU cache of up to 1024 entries, generating a token on a
 * cache miss and replacing it once its age reaches the app's time-to-live.
 */
package cn.dalretra.radish.components.wechat.common;

import cn.dalretra.radish.components.wechat.dto.AccessToken;
import cn.dalretra.radish.components.wechat.dto.AppInfo;

import java.util.concurrent.TimeUnit;

import org.springframework.util.ConcurrentLruCache;

public class AccessTokenHolder {
  private static ConcurrentLruCache<AppInfo, AccessToken> TOKEN_CACHE =
      new ConcurrentLruCache<>(1024, (appInfo) -> AccessTokenGenerator.generate(appInfo));

  public static AccessToken get(AppInfo appInfo) {
    AccessToken accessToken = TOKEN_CACHE.get(appInfo);

    // An expired token is re-read under a lock on the AppInfo, so that among threads sharing that
    // instance only the first evicts and regenerates it.
    if (accessToken != null && isAccessTokenExpired(appInfo, accessToken)) {
      // double check
      synchronized (appInfo) {
        accessToken = TOKEN_CACHE.get(appInfo);

        if (isAccessTokenExpired(appInfo, accessToken)) {
          TOKEN_CACHE.remove(appInfo);
          accessToken = TOKEN_CACHE.get(appInfo);
        }
      }
    }

    return accessToken;
  }

  private static boolean isAccessTokenExpired(AppInfo appInfo, AccessToken accessToken) {
    // With the default timeToLive of 270, a token generated at t ms counts as expired from t +
    // 270000 ms onward.
    long expireMills =
        accessToken.getGenerateTime().getTime()
            + TimeUnit.SECONDS.toMillis(appInfo.getTimeToLive());

    return expireMills <= System.currentTimeMillis();
  }
}
