/*
 * Serves an instructor's assignment list for a course and a JSON endpoint that deletes one
 * assignment. The list handler loads the course's assignments from the model's course and gives
 * each one view and modify links built from the context path. The delete handler checks that the
 * assignment belongs to the model's course. It then removes the gradebook line item, the content
 * item and the remote assignment, in that order, and answers with how many assignments remain.
 * Exceptions from either handler reach handleException, which answers 400.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.user.User;
import blackboard.persist.BbPersistenceManager;

import com.google.gson.Gson;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiBbContentItemService;
import com.dorratro.bbdirect.mvc.service.TiiBbGradebookService;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AssignmentListController extends BaseBbDirectMvcController {

	private final static Logger logger = LoggerFactory.getLogger(AssignmentListController.class);

	@Autowired
	private TiiBbContentItemService tiiBbContentItemService;

	@Autowired
	private TiiAssignmentService tiiAssignmentService;

	@Autowired
	private TiiBbGradebookService tiiBbGradebookService;

	@Autowired
	private TiiAssignmentServiceClient tiiAssignmentServiceClient;

	@RequestMapping(value = "instructor/assignmentsList", method = RequestMethod.GET)
	public String assignmentListGet(Model model, @RequestParam String course_id, HttpServletRequest request,
			HttpServletResponse response) throws TiiException {
		model.addAttribute("course_id", course_id);

		try {
			model = BaseModelFactory.getModel(request, model);
			Course course = (Course) model.asMap().get("course");

			setBaseActionUri(model, "instructor/assignmentsList");

			// Assignments are looked up by the course's external id string, the same form the
			// delete handler compares with getCoursePkId.
			ArrayList<AssignmentDTO> assignments = tiiAssignmentService.readAssignmentsByCoursePkId(course.getId()
					.toExternalString());

			setViewLinks(model, assignments);
			setModifyLinks(model, assignments);

			model.addAttribute("assignments", assignments);

			return "/instructor/assignment/list";

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// The cause is kept. This controller's handleException then turns the exception into a
			// 400 JSON reply.
			throw new TiiException(e.getMessage(), e);
		}
	}

	@ResponseBody
	@RequestMapping(value = "/instructor/assignmentsList/delete", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public ResponseEntity deleteAssignment(@RequestBody Integer id, HttpServletRequest request,
			HttpServletResponse response, Model model) throws Exception {
		model = BaseModelFactory.getModel(request, model);
		// The row id is the raw JSON request body; for example, a body of 12 reads assignment row
		// 12.
		AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(id);
		Language language = (Language) model.asMap().get("language");
		User user = (User) model.asMap().get("user");
		Course course = (Course) model.asMap().get("course");
		// Replies 404 when the row is absent, the model has no course, or the row belongs to
		// another course. This means one course's page cannot delete another course's assignment.
		if (assignmentDTO == null || course == null
				|| !course.getId().toExternalString().equals(assignmentDTO.getCoursePkId())) {
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new Gson().toJson("Assignment not found"));
		}

		// Gradebook and content records go first, then the remote assignment. If any step throws,
		// the later steps do not run.
		Lineitem lineitem = tiiBbGradebookService.readLineItemForAssignment(assignmentDTO);
		tiiBbGradebookService.deleteLineItem(lineitem);

		BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();
		// The stored content pk string is turned back into a Blackboard Id of the Content type
		// before lookup.
		Content content = tiiBbContentItemService.readContentItem(bbPersistenceManager.generateId(Content.DATA_TYPE,
				assignmentDTO.getbbContentPkId()));
		tiiBbContentItemService.deleteContentItem(content);
		tiiAssignmentServiceClient.deleteAssignment(assignmentDTO, user, course, language);
		// Re-reads the course's assignments after deletion and returns their count as a JSON
		// number.
		return ResponseEntity.status(HttpStatus.OK).body(
				new Gson().toJson(tiiAssignmentService.readAssignmentsByCoursePkId(course.getId().toExternalString())
						.size()));
	}

	/**
	 * Each link is contextPath + "/instructor/inbox" plus assign_id, course_batch_id, course_id
	 * and content_id; for example, contextPath /ctx and id 5 gives
	 * /ctx/instructor/inbox?assign_id=5&… with URIBuilder encoding the values.
	 */
	private void setViewLinks(Model model, ArrayList<AssignmentDTO> assignments) throws URISyntaxException {
		URIBuilder uriBuilder = null;
		for (AssignmentDTO assignment : assignments) {
			uriBuilder = new URIBuilder((String) model.asMap().get("contextPath") + "/" + "instructor/inbox");
			uriBuilder.addParameter("assign_id", assignment.getId().toString());
			uriBuilder.addParameter("course_batch_id", assignment.getCourseBatchId());
			uriBuilder.addParameter("course_id", assignment.getCoursePkId());
			uriBuilder.addParameter("content_id", assignment.getBbContentPkId());
			assignment.setViewLink(uriBuilder.toString());
		}
	}

	/**
	 * Uses the same parameters as setViewLinks but targets instructor/assignment/modify. A fresh
	 * builder per assignment keeps parameters from accumulating across iterations.
	 */
	private void setModifyLinks(Model model, ArrayList<AssignmentDTO> assignments) throws URISyntaxException {
		URIBuilder uriBuilder = null;
		for (AssignmentDTO assignment : assignments) {
			uriBuilder = new URIBuilder((String) model.asMap().get("contextPath") + "/" + "instructor/assignment/modify");
			uriBuilder.addParameter("assign_id", assignment.getId().toString());
			uriBuilder.addParameter("course_batch_id", assignment.getCourseBatchId());
			uriBuilder.addParameter("course_id", assignment.getCoursePkId());
			uriBuilder.addParameter("content_id", assignment.getBbContentPkId());
			assignment.setModifyLink(uriBuilder.toString());
		}
	}

	/**
	 * Logs only the message, without the stack trace, and returns it as a JSON string with status
	 * 400.
	 */
	@ExceptionHandler(Exception.class)
	public ResponseEntity handleException(Exception e) {
		logger.error(e.getMessage());
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new Gson().toJson(e.getMessage()));
	}
}
