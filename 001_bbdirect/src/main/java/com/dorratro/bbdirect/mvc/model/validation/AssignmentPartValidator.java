/*
 * Validates a single AssignmentPartDTO with the list validator's date rules plus two more: the due
 * and post dates must not lie before the current moment. All checks run and their errors
 * accumulate. The index passed is always 0, so every error is reported under parts[0] paths
 * whichever part is checked.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;

import java.util.Calendar;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Package-private, so only code in this package, such as AssignmentValidator, can create it.
 */
class AssignmentPartValidator implements Validator {
	
	@Override
	public boolean supports(Class<?> clazz) {
		return AssignmentPartDTO.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		AssignmentPartDTO part = (AssignmentPartDTO) target;
		validateStartDate(part, errors, 0);
		validateDueDate(part, errors, 0);
		validatePostDate(part, errors, 0);
	}

	private void validateStartDate(AssignmentPartDTO assignmentPartDTO, Errors errors, Integer i){
		Calendar startDate = assignmentPartDTO.getStartDate();
		Calendar nowOneYearAgo = Calendar.getInstance();
		nowOneYearAgo.add(Calendar.YEAR, -1);
		// The cutoff is computed fresh on each call, so a start date between now and one year back
		// passes.
		if(startDate.before(nowOneYearAgo)){
			errors.rejectValue(
					"parts["+i+"].startDate",
					"NotEarlierThanOneYear.assignmentPartDTO.startDate",
					"The assignment start date cannot be set to a value earlier than one year from now."
					);
		}
	}

	private void validateDueDate(AssignmentPartDTO assignmentPartDTO, Errors errors, Integer i){
		Calendar startDate = assignmentPartDTO.getStartDate();
		Calendar dueDate = assignmentPartDTO.getDueDate();
		// Compared with the clock at call time, so a due date one second in the past fails. It can
		// also fail the start-date check below, which records two errors on the same field.
		if(dueDate.before(Calendar.getInstance())){
			errors.rejectValue(
					"parts["+i+"].dueDate",
					"Future.assignmentPartDTO.dueDate",
					"The assignment due date must be in the future."
					);
		}
		if(dueDate.before(startDate)){
			errors.rejectValue(
					"parts["+i+"].dueDate",
					"NotBeforeStart.assignmentPartDTO.dueDate",
					"The assignment Due Date cannot be before the assignment Start Date."
					);
		}
	}

	private void validatePostDate(AssignmentPartDTO assignmentPartDTO, Errors errors, Integer i){
		Calendar startDate = assignmentPartDTO.getStartDate();
		Calendar dueDate = assignmentPartDTO.getDueDate();
		Calendar postDate = assignmentPartDTO.getPostDate();
		// As with the due date, both the future check and the start-date check can record errors
		// on postDate.
		if(postDate.before(Calendar.getInstance())){
			errors.rejectValue(
					"parts["+i+"].postDate",
					"Future.assignmentPartDTO.postDate",
					"The assignment Post Date must be in the future."
					);
		}
		if(postDate.before(startDate)){
			errors.rejectValue(
					"parts["+i+"].postDate",
					"NotBeforeStart.assignmentPartDTO.postDate",
					"The assignment Post Date cannot be before the assignment Start Date."
					);
		}
	}
}
