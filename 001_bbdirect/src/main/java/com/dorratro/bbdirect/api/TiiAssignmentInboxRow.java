/*
 * Holds the values shown for one row of a paper inbox: ids, title, date, grades, similarity,
 * student names and a set of button or link values, all kept as strings except one Boolean flag.
 * Each getter and setter only returns or stores its field unchanged, with no checks, defaults or
 * conversions. Any field a caller never sets therefore stays null, and callers alone decide what
 * each string holds.
 */
package com.dorratro.bbdirect.api;

public class TiiAssignmentInboxRow {
		
		private String paperId;
		private String paperTitle;
		private String similarityButton;
		/**
		 * A single string under a plural name; this class never splits it into separate ids.
		 */
		private String groupIds;
		/**
		 * Kept as text; this class neither parses nor checks any date format.
		 */
		private String submissionDate;
		private String lateClass;
		private String downloadPaperButton;
		//These are the values used to reveal anonymous info per paper
		private Boolean anonEnabled;
		private String firstName;
		private String lastName;
		private String revealAnonymousButton;
		
		
		private String defaultDvButton;
		private String grademarkDvButton;
		private String similarityDvButton;
		private String submitPaperLink;
		private String studentViewIndicator;
		
		private String deletePaperButton;
		/**
		 * overallGrade and overallGradeRaw are independent fields: setting one never updates the
		 * other, so a caller that needs both must set both.
		 */
		private String overallGrade;
		private String similarity;
		private String grade;
		private String overallGradeRaw;
		
        public String getPaperId() {
            return paperId;
        }
        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }
        public String getPaperTitle() {
            return paperTitle;
        }
        public void setPaperTitle(String paperTitle) {
            this.paperTitle = paperTitle;
        }
        public String getSimilarityButton() {
            return similarityButton;
        }
        public void setSimilarityButton(String similarityButton) {
            this.similarityButton = similarityButton;
        }
        public String getGroupIds() {
            return groupIds;
        }
        public void setGroupIds(String groupIds) {
            this.groupIds = groupIds;
        }	
        public String getLateClass() {
            return lateClass;
        }
        public void setLateClass(String lateClass) {
            this.lateClass = lateClass;
        }
		/**
		 * @return the anonEnabled
		 */
		public Boolean getAnonEnabled() {
			return anonEnabled;
		}
		/**
		 * @param anonEnabled the anonEnabled to set
		 */
		public void setAnonEnabled(Boolean anonEnabled) {
			this.anonEnabled = anonEnabled;
		}
		/**
		 * @return the firstName
		 */
		public String getFirstName() {
			return firstName;
		}
		/**
		 * @param firstName the firstName to set
		 */
		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}
		/**
		 * @return the lastName
		 */
		public String getLastName() {
			return lastName;
		}
		/**
		 * @param lastName the lastName to set
		 */
		public void setLastName(String lastName) {
			this.lastName = lastName;
		}
		/**
		 * @return the revealAnonymousButton
		 */
		public String getRevealAnonymousButton() {
			return revealAnonymousButton;
		}
		/**
		 * @param revealAnonymousButton the revealAnonymousButton to set
		 */
		public void setRevealAnonymousButton(String revealAnonymousButton) {
			this.revealAnonymousButton = revealAnonymousButton;
		}
		public String getDefaultDvButton() {
			return defaultDvButton;
		}
		public void setDefaultDvButton(String defaultDvButton) {
			this.defaultDvButton = defaultDvButton;
		}
		public String getGrademarkDvButton() {
			return grademarkDvButton;
		}
		public void setGrademarkDvButton(String grademarkDvButton) {
			this.grademarkDvButton = grademarkDvButton;
		}
		public String getSimilarityDvButton() {
			return similarityDvButton;
		}
		public void setSimilarityDvButton(String similarityDvButton) {
			this.similarityDvButton = similarityDvButton;
		}
		public String getSubmitPaperLink() {
			return submitPaperLink;
		}
		public void setSubmitPaperLink(String submitPaperLink) {
			this.submitPaperLink = submitPaperLink;
		}
		/**
		 * @return the studentViewIndicator
		 */
		public String getStudentViewIndicator() {
			return studentViewIndicator;
		}
		/**
		 * @param studentViewIndicator the studentViewIndicator to set
		 */
		public void setStudentViewIndicator(String studentViewIndicator) {
			this.studentViewIndicator = studentViewIndicator;
		}
        public String getDownloadPaperButton() {
            return downloadPaperButton;
        }
        public void setDownloadPaperButton(String downloadPaperButton) {
            this.downloadPaperButton = downloadPaperButton;
        }
        public String getDeletePaperButton() {
            return deletePaperButton;
        }
        public void setDeletePaperButton(String deletePaperButton) {
            this.deletePaperButton = deletePaperButton;
        }
        public String getOverallGrade() {
            return overallGrade;
        }
        public void setOverallGrade(String overallGrade) {
            this.overallGrade = overallGrade;
        }
        /**
         * Returns the date text exactly as stored, or null if setSubmissionDate was never called.
         */
        public String getSubmissionDate() {
            return submissionDate;
        }
        public void setSubmissionDate(String submissionDate) {
            this.submissionDate = submissionDate;
        }
        public String getSimilarity() {
            return similarity;
        }
        public void setSimilarity(String similarity) {
            this.similarity = similarity;
        }
        public String getGrade() {
            return grade;
        }
        public void setGrade(String grade) {
            this.grade = grade;
        }
        public String getOverallGradeRaw() {
            return overallGradeRaw;
        }
        /**
         * Stores the value unchanged; nothing here derives it from overallGrade or keeps the two
         * in step.
         */
        public void setOverallGradeRaw(String overallGradeRaw) {
            this.overallGradeRaw = overallGradeRaw;
        }
}
