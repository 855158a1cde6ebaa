package udk.android.setapp.core;

import android.app.Activity;
import android.view.View;

import app.android.util.LogUtil;

/**
 * Handles License check
 * 
 */
public final class LicenseGate {

    
    /** 라이선스 확인 결과 */
    public static boolean licensed ;
    
    /** 라이선스 결과 캐싱용 플래그. 세션동안 한번만 License check 함. */
    static boolean cached ;

    /** 난독화에 사용될 키 */
    static final byte[] salt = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    
    /**
     * 라이선스 체크. 결과는 licensed 에 반영됨.
     */
    public static void checkLicense(final Activity activity, final View view) {

        // 테스트 키인 경우 라이선스 체크 생략
        if("YOUR_BASE64_PUBLIC_KEY".equals("test")) {
            licensed = true ;
        }
        
        // 라이선스 체크 결과 캐시 사용해야 할 경우 ...
        else if(cached) {
            LogUtil.d("## LICENSE CHECK PASS WITH CACHED RESULT");
            licensed = true;
        }

        // 라이선스 체크해야 할 경우 ...
        else {
            final Thread thread = new LicenseCheckThread(activity, view);
            thread.setDaemon(true);
            thread.start();
        }
    }
}
