/* Stand-in for Tencent TRTC SDK (not served on Maven Central): parameter types. */
package com.tencent.trtc;

/**
 * Only the fields this app sets are kept; TRTC's real parameter classes carry more, such as
 * privateMapKey.
 */
public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    public static class TRTCNetworkQosParam {
        public int preference;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
