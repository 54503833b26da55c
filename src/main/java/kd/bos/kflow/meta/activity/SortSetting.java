/*
 * Describes one sort column of a retrieval: a sequence number, the field's identifier, display
 * text and type, and the sort direction. RetrieveContent keeps a list of these under SortSets.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.filter.SortType;

/**
 * 检索排序明细
 *
 */
public class SortSetting {

	/**
	 *排序 
	 */
	private int seq;

	/** 
	 *字段 
	 */
	private String fieldNum;
	
	/** 
	 *字段 
	 */
	private String fieldText;
	
	/**
	 * 字段类型
	 */
	private String fieldType;
	
	/** 
	 *排序方式 
	 */
	private SortType sortType;

	@SimplePropertyAttribute(name = "Seq")
	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	/**
	 * Declared as the item's primary key in the serialized collection, unlike seq, which is a
	 * plain value.
	 */
	@SimplePropertyAttribute(name = "FieldNum", isPrimaryKey=true)
	public String getFieldNum() {
		return fieldNum;
	}

	public void setFieldNum(String fieldNum) {
		this.fieldNum = fieldNum;
	}

	@SimplePropertyAttribute(name = "FieldText")
	public String getFieldText() {
		return fieldText;
	}

	public void setFieldText(String fieldText) {
		this.fieldText = fieldText;
	}

	@SimplePropertyAttribute(name = "FieldType")
	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	@SimplePropertyAttribute(name = "SortType")
	public SortType getSortType() {
		return sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}
	
}
