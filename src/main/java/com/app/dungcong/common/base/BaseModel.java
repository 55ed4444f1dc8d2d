package com.app.dungcong.common.base;

/**
 * Model side of a screen's MVP triple; only used as a type argument.
 */
public interface BaseModel {
}
