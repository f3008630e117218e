package com.privenex.sdk;

/**
 * [사용자 → SDK] 알림 설정
 */
public interface INotification {
    /**
     * Kinds reported through the three-argument onNotificationChange overload.
     */
    enum NOTIFICATION_TYPE {
        VIEW_MODE_CHANGE,        // 보기 모드 전환
        EDIT_CHECK,                // 편집여부 체크
        CLIPBOARD,                // 클립보드 변경
        BACK_KEY,                // 문서 종료 시점
        PRINT,                    // 출력시점
        ETC
    }

    public enum CLIP_TYPE {
        TEXT,
        IMAGE_PATH
    }

    public enum CLIP_TIME {
        BEFORE, // 복사가 되기 전
        AFTER // 복사가 된 후
    }

    /**
     * 알림 변경
     *
     * @param eType 알림 종류
     */
    boolean onNotificationChange(NOTIFICATION_TYPE eType, boolean bEdited, Object object);

    /**
     * Overload without a notification type, carrying only the edit flag and payload.
     */
    boolean onNotificationChange(boolean bEdit, Object object);
}
