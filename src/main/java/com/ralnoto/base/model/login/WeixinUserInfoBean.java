/*
 * Holds a social login user profile with openid, unionid, nickname, int sex, location fields and
 * avatar url; serialVersionUID is fixed at 1.
 */
package com.ralnoto.base.model.login;

import java.io.Serializable;

public class WeixinUserInfoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String openid;
	public String nickname;
	public int sex;
	public String language;
	public String city;
	public String province;
	public String country;
	public String headimgurl;
	public String unionid;
}
