/*
 * Declares no members, so it offers only what BaseResponseModel provides.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class AuthenticationMode extends BaseResponseModel {
}
