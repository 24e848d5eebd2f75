/*
 * Holds the login and registration entry settings: an optional normal login with its hint text and
 * enabled flag, a list of third-party platforms each with a name, app id and icon, a privacy
 * policy with title, url and content, and int switches for registration, password reset, SMS and
 * email login, and for showing SMS or email.
 */
package com.ralnoto.base.model.login;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登陆页和注册页入口数据model类
 */
public class LoginOrRegistEnterBean implements Serializable {
    public String code;
    public String message;
    public String reason;
    public EnterData data;


    public class EnterData implements Serializable {
        public NormalLogin normalLogin;
        public ArrayList<ThirdLogin> third;
        public PrivacyPolicy privacyPolicy;
        public int normalRegister;
        public int forgetPassword;
        public int smsVerifyLogin;
        public int emailVerifyLogin;
        public int isShowEmail;
        public int isShowSms;
    }

    public class PrivacyPolicy implements Serializable {
        public int enable;
        public String title;
        public String url;
        public String content;
    }

    public class NormalLogin implements Serializable {
        public String hintName;
        public int enabled;
    }

    public class ThirdLogin  implements Serializable {
        public String platForm;
        public String platName;
        public String appId;
        public String icon;
    }
}
