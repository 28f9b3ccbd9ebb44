// Stand-in for the Huizhi statistics SDK's ActionTypeEnum: the action types reported.
package com.huizhi.asts.api;

public enum ActionTypeEnum {
	LOGIN
}
