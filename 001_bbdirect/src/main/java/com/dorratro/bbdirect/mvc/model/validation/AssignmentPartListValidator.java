/*
 * Validates every part of an AssignmentPartListDTO by running three date checks on each part, in
 * the order start, due, post. Each failure is reported under the indexed field path parts[i], so
 * errors bind to the matching form row. The checks do not stop at the first error, so one part can
 * collect several.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartListDTO;

import java.util.Calendar;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class AssignmentPartListValidator implements Validator{

	@Override
	public boolean supports(Class<?> clazz) {
		// Exact class match, so subclasses of AssignmentPartListDTO are not supported.
		return AssignmentPartListDTO.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		AssignmentPartListDTO partsList = (AssignmentPartListDTO) target;
		// i follows iteration order; the third part yields paths such as parts[2].dueDate.
		Integer i = 0;
		for(AssignmentPartDTO part : partsList.getParts()){
			validateStartDate(part, errors, i);
			validateDueDate(part, errors, i);
			validatePostDate(part, errors, i);
			i++;
		}
	}

	private void validateStartDate(AssignmentPartDTO assignmentPartDTO, Errors errors, Integer i){
		Calendar startDate = assignmentPartDTO.getStartDate();
		Calendar nowOneYearAgo = Calendar.getInstance();
		nowOneYearAgo.add(Calendar.YEAR, -1);
		// Expects a non-null start date. before is strict: a start date thirteen months back is
		// rejected, while one eleven months back passes.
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
		// Equal due and start dates pass, since before is strict.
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
		if(postDate.before(startDate)){
			errors.rejectValue(
					"parts["+i+"].postDate",
					"NotBeforeStart.assignmentPartDTO.postDate",
					"The assignment Post Date cannot be before the assignment Start Date."
					);
		}
	}
}
