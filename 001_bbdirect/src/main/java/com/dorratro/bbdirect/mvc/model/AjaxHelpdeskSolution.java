package com.dorratro.bbdirect.mvc.model;

/**
 * The helpdesk solution asked for: a category and the index of its sub-category.
 */
public class AjaxHelpdeskSolution {
	private String category;
	private Integer subCategory;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(Integer subCategory) {
		this.subCategory = subCategory;
	}
}
