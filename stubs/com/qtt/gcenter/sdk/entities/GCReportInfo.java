// Stand-in for the GCenter SDK's report (the SDK is not served): what is set, shown by toString.
package com.qtt.gcenter.sdk.entities;

public class GCReportInfo {
    private String infoType;
    private String roleLevel;
    private String openId;
    private String roleName;

    @Override
    public String toString() {
        return "type=" + infoType + " level=" + roleLevel + " openId=" + openId + " roleName=" + roleName;
    }

    public static class Builder {
        private final GCReportInfo info = new GCReportInfo();

        public Builder setInfoType(String infoType) {
            info.infoType = infoType;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            info.roleLevel = roleLevel;
            return this;
        }

        public Builder setOpenId(String openId) {
            info.openId = openId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public GCReportInfo build() {
            return info;
        }
    }
}
