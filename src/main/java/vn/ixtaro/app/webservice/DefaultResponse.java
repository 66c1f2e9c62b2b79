/*
 * Gson maps each upper-case JSON key of a server reply onto a field, with the payload type left to
 * the caller as T. Each getter and setter only reads or writes its own field.
 */
package vn.ixtaro.app.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultResponse<T> {

	@SerializedName("CMD_CODE")
	@Expose
	private String cMDCODE;
	@SerializedName("ERR_CODE")
	@Expose
	private Integer eRRCODE;
	@SerializedName("ERR_MSG")
	@Expose
	private String errorMessage;
	@SerializedName("TOTAL_PAGE")
	@Expose
	private Integer tOTALPAGE;
	/**
	 * Gson fills T with the concrete class only when it gets the full parameterized type, such as
	 * a TypeToken; otherwise an object payload comes back as a generic map.
	 */
	@SerializedName("RESULT")
	@Expose
	
	private T rESULT;

	@SerializedName("TOKEN")
	@Expose
	private String tOKEN;
	
	public String getCMDCODE() {
		return cMDCODE;
	}

	public void setCMDCODE(String cMDCODE) {
		this.cMDCODE = cMDCODE;
	}

	public Integer getERRCODE() {
		return eRRCODE;
	}

	public void setERRCODE(Integer eRRCODE) {
		this.eRRCODE = eRRCODE;
	}

	public String getERRMSG() {
		return errorMessage;
	}

	public void setERRMSG(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public Integer getTOTALPAGE() {
		return tOTALPAGE;
	}
	public void setTOTALPAGE(Integer tOTALPAGE) {
		this.tOTALPAGE = tOTALPAGE;
	}
	public T getRESULT() {
		return rESULT;
	}
	public void setRESULT(T rESULT) {
		this.rESULT = rESULT;
	}
	public String getTOKEN() {
		return tOKEN;
	}
	public void settOKEN(String tOKEN) {
		this.tOKEN = tOKEN;
	}
	
	
}
