package video.player;

import com.maticoo.sdk.video.exo.A0;

public final class VideoEventHelper {

    public static void onVideoEvent(A0 event) {
        // 이벤트 처리 완전 비활성화
    }
}
