package com.belnofen.app.utils.wrapper;

import com.lzy.okhttputils.model.HttpParams;

/**
 * 表单请求参数
 */
public class OneRequestParams extends HttpParams {
}
