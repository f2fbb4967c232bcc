package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

/**
 * 返回状态,积分是否可用
 */

public class SmQueryBean extends BaseResponse<Boolean> {}
