/*
 * Validates an AssignmentDTO by passing each of its parts, in list order, to one shared
 * AssignmentPartValidator. All errors are collected in the same Errors object.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class AssignmentValidator implements Validator {

	/**
	 * A single part validator is reused for every part; it keeps no state.
	 */
	private AssignmentPartValidator partValidator = new AssignmentPartValidator();

	@Override
	public boolean supports(Class<?> clazz) {
		return AssignmentDTO.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		AssignmentDTO assignmentDTO = (AssignmentDTO) target;
		// Expects getParts to be non-null; an empty list records no errors.
		for(AssignmentPartDTO part : assignmentDTO.getParts()){
			partValidator.validate(part, errors);
		}
	}
}
