/*
 * Rejects a SubmissionDTO whose disclaimer flag is explicitly false and binds the error to the
 * disclaimer field.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.mvc.model.SubmissionDTO;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class DisclaimerValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		return SubmissionDTO.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		SubmissionDTO submissionDTO = (SubmissionDTO) target;
		validateDisclaimer(submissionDTO, errors);
	}
	
	private void validateDisclaimer (SubmissionDTO submissionDTO, Errors errors) {
		// A null flag passes, so a form without the disclaimer value is not rejected; only
		// Boolean.FALSE triggers the error.
		if (submissionDTO.getDisclaimer() != null && ! submissionDTO.getDisclaimer()) {
			errors.rejectValue(
					"disclaimer",
					"NotFalse.submissionDTO.disclaimer",
					"You must accept the stated notice."
					);
		}
	}
}
