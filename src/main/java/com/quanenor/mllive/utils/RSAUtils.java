package com.quanenor.mllive.utils;

import com.live.game.utils.DsRSAUtils;

/**
 * RSA 公钥加密：loadPublicKey(PEM 输入流)、encryptData(数据, 公钥)，实现见 DsRSAUtils
 */
public class RSAUtils extends DsRSAUtils {
}
