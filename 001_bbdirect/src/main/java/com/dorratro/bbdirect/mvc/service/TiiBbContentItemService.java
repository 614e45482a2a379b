package com.dorratro.bbdirect.mvc.service;

import blackboard.base.FormattedText;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.persist.BbPersistenceManager;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbLoader;
import blackboard.persist.content.ContentDbPersister;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.springframework.stereotype.Component;

/**
 * Reads, creates, updates and deletes the Blackboard content items that link to assignments.
 */
@Component
public class TiiBbContentItemService  {
	
	/**
	 * Read and return a Blackboard content item.
	 */
	public Content readContentItem(Id contentItemId) throws Exception {
		
		ContentDbLoader contentLoader;
		
		try {
			contentLoader = ContentDbLoader.Default.getInstance();
			// Any loader failure is rethrown as a generic Exception with the cause kept.
			return contentLoader.loadById(contentItemId);
		} catch(Exception e) {
			throw new Exception ("Failed to read ContentItem. Error: " + e.getMessage(), e);
		}
		
	}

    /**
     * createContentItem
     * Creates a content item
     * @param assignmentDTO AssignmentDTO an assignment instance
     * @param course Course a Bb Course instance
     * @param parentId Id The parent content item id 
     * @param contextPath String The context path of the app
     * @param language Language The app language instance
     */
	public Content createContentItem(
			AssignmentDTO assignmentDTO,
			Course course,
			Id parentId,
			String contextPath,
			Language language
			) throws Exception {
		
		// Both preconditions are checked before anything is built or persisted.
		if(parentId == null) {
			throw new Exception ("Cannot create Blackboard Content Item. Parent content ID is required.");
		}
		
		if(course == null) {
			throw new Exception ("Cannot create Blackboard Content Item. Course is required.");
		}
		
		// The item is only built here. It has no id until it is persisted.
		Content assignmentInstance = populateContentItem(assignmentDTO, course, parentId, language, contextPath);
		
    	String contentItemId = null;
    	
    	try {
    		
    		this.persistContentItem(assignmentInstance);
    		
    		// Persisting is expected to assign an id, so a null or unset id counts as failure.
    		if(assignmentInstance.getId()==null || assignmentInstance.getId().equals(Id.UNSET_ID)) {
    			throw new Exception ("Unset ContentItem ID.");
    		}
    		
		} catch (Exception e) {
		    // A persist failure is wrapped twice, once in persistContentItem and again here.
		    throw new Exception ("Failed to persist Blackboard contentItem. Error: " + e.getMessage(), e);
		}

		return assignmentInstance;
		
	}
	
    /**
     * updateContentItemTitle
     * simply updates the title and body text.
     */
	public Content updateContentItemTitle(
			AssignmentDTO assignmentDTO,
			Course course,
			Id contentItemId,
			Language language,
			String contextPath
			) throws Exception {
				
				if(contentItemId == null) {
					throw new Exception ("Cannot modify Blackboard Content Item. Content item ID is required.");
				}
				
				if(course == null) {
					throw new Exception ("Cannot modify Blackboard Content Item. Course is required.");
				}
		
				//Load Content
				Content content = this.readContentItem(contentItemId);
				
				//Change content title
				content.setTitle(assignmentDTO.getAssignmentName());
				
				//Update link description
				FormattedText bodyText = new FormattedText(this.buildViewAssignmentLink(assignmentDTO, course, language, contextPath), FormattedText.Type.HTML);
				// The whole body is rebuilt from the link template, so any other body text on the
				// item is replaced.
				content.setBody(bodyText);
				
				//persist content item
				this.persistContentItem(content);
				
				return content;
				
			}
    
	/**
	 * populateContentItem
	 * Builds a new content item for an assignment
	 * @param assignmentDTO AssignmentDTO an assignment instance
	 * @param course Course a Bb Course instance
	 * @param parentId Id The parent content item id
	 * @param language Language The app language instance
	 * @param contextPath String The context path of the app
	 */
    private Content populateContentItem(
			AssignmentDTO assignmentDTO,
			Course course,
			Id parentId,
			Language language,
			String contextPath
			) throws UnsupportedEncodingException {
		
			Content assignmentInstance = new Content();
			
			assignmentInstance.setParentId(parentId);
			assignmentInstance.setCourseId(course.getId());
			// The handler string ties the item to this plugin's assignment content type.
			assignmentInstance.setContentHandler("resource/x-turnitintool-assignment");
		
			assignmentInstance.setTitle(assignmentDTO.getAssignmentName());
			
			FormattedText bodyText = new FormattedText(this.buildViewAssignmentLink(assignmentDTO, course, language, contextPath), FormattedText.Type.HTML);
			assignmentInstance.setBody(bodyText);
			
			return assignmentInstance;
			
	}
	
	/**
     * buildViewAssignmentLink
     * Builds a link to view an assignment.
     * @param assignmentDTO AssignmentDTO an instance of the current assignment a user has clicked on
     * @param course Course a Bb Course object 
     * @param contextPath String The context path of the app
     * @param language Language The app language instance
     */
    private String buildViewAssignmentLink(
    	AssignmentDTO assignmentDTO,
    	Course course, 
		Language language, 
		String contextPath
	) throws UnsupportedEncodingException {
	    	
    	StringBuilder assignmentLinkBuilder = new StringBuilder();
    	assignmentLinkBuilder.append("<a href='");
    	assignmentLinkBuilder.append(contextPath);
		assignmentLinkBuilder.append("/control/view.jsp?");
		assignmentLinkBuilder.append("assign_id=");
		assignmentLinkBuilder.append(assignmentDTO.getId());
		assignmentLinkBuilder.append("&course_batch_id=");
		// Only the batch uid is URL-encoded, as UTF-8; for example "A B&C" becomes "A+B%26C".
		assignmentLinkBuilder.append(URLEncoder.encode(course.getBatchUid(), "UTF-8"));
		// The @X@ tokens are left literal for Blackboard to replace with the course and content pk
		// when the item is rendered.
		assignmentLinkBuilder.append("&course_id=@X@course.pk_string@X@");
		assignmentLinkBuilder.append("&content_id=@X@content.pk_string@X@");
    	assignmentLinkBuilder.append("'>");
    	// The localised link text is appended as it is.
    	assignmentLinkBuilder.append(language.getContent_item_link());
    	assignmentLinkBuilder.append("</a>");
	    
		return assignmentLinkBuilder.toString();
		
	}    	

    /**
     * 
     * saves the Bb content resource
     * @param contentItem an instance of Blackboard content
     */
	protected void persistContentItem(Content contentItem) throws Exception {
		
		ContentDbPersister contentPersister = null;
		BbPersistenceManager bbPm = null;

		bbPm = BbDirectApp.COMMONUTIL.getBbPersistenceManager();

		try { 	
			
			// The persister is looked up by name and cast, so a different registered type fails
			// with ClassCastException, which is wrapped below.
			contentPersister = (ContentDbPersister) bbPm.getPersister("ContentDbPersister");
			contentPersister.persist(contentItem);
				
		} catch(Exception e) { 
	
			throw new Exception ("Failed to persist ContentItem. Error: " + e.getMessage(), e); 
				
		} finally { 
	
			bbPm = null; 
				
		} 

	}
	
    /**
     * 
     * deletes the Bb content resource
     * @param contentItem an instance of Blackboard content
     */
	public void deleteContentItem(Content contentItem) throws Exception {
		
		ContentDbPersister contentPersister = null;
		BbPersistenceManager bbPm = null;

		bbPm = BbDirectApp.COMMONUTIL.getBbPersistenceManager();

		try { 
			
			contentPersister = (ContentDbPersister) bbPm.getPersister("ContentDbPersister");
			contentPersister.deleteById(contentItem.getId());

		} catch(Exception e) { 
	
			// Only the item's id is reported. The underlying exception is not attached as cause.
			throw new Exception ("Failed to delete Blackboard Content Item id: " + contentItem.getId().toExternalString() + ". Please remove Content Item manually"); 
				
		} 

	}

}
