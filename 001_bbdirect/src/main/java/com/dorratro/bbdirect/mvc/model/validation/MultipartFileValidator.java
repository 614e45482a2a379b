/*
 * Requires an uploaded file when a SubmissionDTO's submission type is "file", and binds the error
 * to multipartFile.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.mvc.model.SubmissionDTO;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class MultipartFileValidator implements Validator {

	@Override
	public boolean supports(Class<?> clazz) {
		return SubmissionDTO.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		SubmissionDTO submissionDTO = (SubmissionDTO) target;
		validateMultipartFile(submissionDTO, errors);
	}
	
	private void validateMultipartFile (SubmissionDTO submissionDTO, Errors errors) {
		// submissionType must be non-null, and SubmissionDTO starts it as "any". For type "file",
		// multipartFile must be non-null and isEmpty decides; other types skip the file check.
		if (submissionDTO.getSubmissionType().equals("file") && submissionDTO.getMultipartFile().isEmpty()) {
			errors.rejectValue(
					"multipartFile",
					"NotEmpty.submissionDTO.multipartFile",
					"Please select a file."
					);
		}
	}
}
