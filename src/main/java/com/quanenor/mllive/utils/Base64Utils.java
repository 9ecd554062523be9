package com.quanenor.mllive.utils;

/**
 * Base64 编码：encode(bytes)，实现见 com.live.game.utils.Base64Utils
 */
public class Base64Utils extends com.live.game.utils.Base64Utils {
}
