/*
 * Holds one part of an assignment: its ids, titles, start, due and post dates with their localised
 * text forms, and its maximum marks. Both constructors run init, which fills every date, resets
 * maxMarks and gives tiiTitle a random UUID string. The one-argument constructor then sets the
 * display title. The dates are @NotNull and maxMarks has a ValidInteger range of 0 to 1000, which
 * AssignmentDTO checks through its @Valid parts list.
 */
package com.dorratro.bbdirect.mvc.model;

import com.dorratro.bbdirect.mvc.model.validation.constraints.ValidInteger;

import java.util.Calendar;
import java.util.UUID;

import javax.validation.constraints.NotNull;

public final class AssignmentPartDTO
{
    private Integer Id ;
    private Integer turnitintoolId ;
    private Integer elvedorId ;
    private String tiiTitle ;
    private String displayTitle ;

    @NotNull
    private Calendar startDate ;
    @NotNull
    private Calendar dueDate ;
    @NotNull
    private Calendar postDate ;
    /**
     * Plain strings set by callers; nothing here derives them from the Calendar fields, so they
     * are not updated when a date changes.
     */
    private String startDateLocalised ;
    private String dueDateLocalised ;
    private String postDateLocalised ;

    public AssignmentPartDTO() {
        this.init ();
    }

    public AssignmentPartDTO(String partName)
    {
        this.init();
        this.setDisplayTitle(partName);
    }

    /**
     * The initializer runs before any constructor body, whatever its place in the source, and init
     * then sets 100 again.
     */
    @NotNull
    @ValidInteger(min=0 , max=1000 )
    private Integer maxMarks = 100 ;

    public Integer getId()
    {
        return Id;
    }

    public void setId(Integer id)
    {
        Id = id;
    }

    public Integer getTurnitintoolId()
    {
        return turnitintoolId;
    }

    public void setTurnitintoolId(Integer turnitintoolId)
    {
        this.turnitintoolId = turnitintoolId;
    }

    public String getTiiTitle()
    {
        return tiiTitle;
    }

    public void setTiiTitle(String tiiTitle)
    {
        this.tiiTitle = tiiTitle;
    }

    public String getDisplayTitle()
    {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle)
    {
        this.displayTitle = displayTitle;
    }

    public Calendar getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Calendar startDate)
    {
        this.startDate = startDate;
    }

    public Calendar getDueDate()
    {
        return dueDate;
    }

    public void setDueDate(Calendar dueDate)
    {
        this.dueDate = dueDate;
    }

    public Calendar getPostDate()
    {
        return postDate;
    }

    public void setPostDate(Calendar postDate)
    {
        this.postDate = postDate;
    }

    public Integer getElvedorId()
    {
        return elvedorId;
    }

    public void setElvedorId(Integer elvedorId)
    {
        this.elvedorId = elvedorId;
    }

    public Integer getMaxMarks()
    {
        return maxMarks;
    }

    public void setMaxMarks(Integer maxMarks)
    {
        this.maxMarks = maxMarks;
    }

    private void init()
    {
        // The due and post dates copy the instant of now instead of reading the clock again, so
        // all three share one base time. A part created at 10:00 on day D is due at 10:00 on D+21
        // and posted at 10:00 on D+22.
        final Calendar now = Calendar.getInstance();
        final Calendar dateDue = Calendar.getInstance();
        dateDue.setTime(now.getTime());
        // Three weeks time
        dateDue.add (Calendar.WEEK_OF_YEAR, 3);

        final Calendar datePost = Calendar.getInstance () ;
        datePost.setTime(now.getTime());
        // Three weeks time and a day
        datePost.add (Calendar.WEEK_OF_YEAR, 3);
        datePost.add (Calendar.DAY_OF_YEAR, 1);

        this.setMaxMarks(100);
        this.setStartDate(now);
        this.setDueDate(dateDue);
        this.setPostDate(datePost);
        // Each part gets a new random title, so two parts with the same display title still differ
        // in tiiTitle.
        this.setTiiTitle(UUID.randomUUID().toString());
    }

    public String getStartDateLocalised() {
        return startDateLocalised;
    }

    public void setStartDateLocalised(String startDateLocalised) {
        this.startDateLocalised = startDateLocalised;
    }

    public String getDueDateLocalised() {
        return dueDateLocalised;
    }

    public void setDueDateLocalised(String dueDateLocalised) {
        this.dueDateLocalised = dueDateLocalised;
    }

    public String getPostDateLocalised() {
        return postDateLocalised;
    }

    public void setPostDateLocalised(String postDateLocalised) {
        this.postDateLocalised = postDateLocalised;
    }
}
