/*
 * Holds the settings for a retrieval step: the entity to read, a range value, start and
 * line-number expressions, filter rows, sort settings, an optional filter condition and the name
 * the result is published under. Each getter carries a property attribute that names the key it is
 * stored under, so the metadata serializer reads and writes the values through these getter and
 * setter pairs. The filter and sort lists start out empty rather than null.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.filter.FilterCondition;

/**
 * 取值配置信息
 */
public class RetrieveContent {

	
	/**
	 * 取值实体
	 */
	private String entityNum;
	
	/**
	 * 检索范围
	 */
	private String retrieveRange;
	/**
	 * 开始行号
	 */
	private ExprInfo startLineNum;
	/**
	 * 检索行号
	 */
	private ExprInfo retrieveLineNum;
	/**
	 * 检索条件
	 */
	private List<FilterRowData> filters = new ArrayList<>(10);
	/**
	 * 检索排序
	 */
	private List<SortSetting> sortSets = new ArrayList<>(10);
	
	/**
	 * 结果输出为
	 */
	private String outputName;
	
	/**
	 * Stored under its own "FilterCondition" property, separate from the filter rows in filters.
	 */
	private FilterCondition filterCondition;
	
	
	@SimplePropertyAttribute(name = "EntityNum")
	public String getEntityNum() {
		return entityNum;
	}

	public void setEntityNum(String entityNum) {
		this.entityNum = entityNum;
	}

	@SimplePropertyAttribute(name = "RetrieveRange")
	public String getRetrieveRange() {
		return retrieveRange;
	}

	public void setRetrieveRange(String retrieveRange) {
		this.retrieveRange = retrieveRange;
	}

	@ComplexPropertyAttribute(name = "StartLineNum")
	public ExprInfo getStartLineNum() {
		return startLineNum;
	}

	public void setStartLineNum(ExprInfo startLineNum) {
		this.startLineNum = startLineNum;
	}

	@ComplexPropertyAttribute(name = "RetrieveLineNum")
	public ExprInfo getRetrieveLineNum() {
		return retrieveLineNum;
	}

	public void setRetrieveLineNum(ExprInfo retrieveLineNum) {
		this.retrieveLineNum = retrieveLineNum;
	}

	/**
	 * Starts as an empty list, so callers can add rows without a null check; passing null to the
	 * setter replaces it, and the getter then returns null.
	 */
	@CollectionPropertyAttribute(name = "Filters", collectionItemPropertyType = FilterRowData.class)
	public List<FilterRowData> getFilters() {
		return filters;
	}

	public void setFilters(List<FilterRowData> filters) {
		this.filters = filters;
	}

	@CollectionPropertyAttribute(name = "SortSets", collectionItemPropertyType = SortSetting.class)
	public List<SortSetting> getSortSets() {
		return sortSets;
	}

	public void setSortSets(List<SortSetting> sortSets) {
		this.sortSets = sortSets;
	}

	/**
	 * KFlowValidator requires this to be non-blank and unique across both retrieval output names
	 * and created object names.
	 */
	@SimplePropertyAttribute(name = "OutputName")
	public String getOutputName() {
		return outputName;
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	@ComplexPropertyAttribute(name = "FilterCondition")
	public FilterCondition getFilterCondition() {
		return filterCondition;
	}

	public void setFilterCondition(FilterCondition filterCondition) {
		this.filterCondition = filterCondition;
	}
}
