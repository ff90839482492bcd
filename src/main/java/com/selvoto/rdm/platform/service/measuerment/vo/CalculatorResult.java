/*
 * Mutable result of one target calculation, filled through setters: target id and name, a Y/N
 * outcome, the calculated data, a remark, an error type and the caught exception.
 * CalculatorUtilTest expects a missing class to give error type 1 with a remark, and failures
 * inside the calculator to give type 2.
 */
package com.selvoto.rdm.platform.service.measuerment.vo;

/**
 * 指标计算结果
 */
public class CalculatorResult {
	/** 指标ID */
	private String targetId;
	/** 指标名称 */
	private String targetName;
	/** 计算结果:Y成功,N失败 */
	private String result;
	/** 计算的数据 */
	private Object data;
	/**
	 * Free-text note, such as why a calculation failed.
	 */
	private String remark;
	/** 错误类型,0:没有错误值,1:类名错误,2：程序异常 */
	private int errorType;
	private Exception exception;

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
