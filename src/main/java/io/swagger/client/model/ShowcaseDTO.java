/*
 * Maps one showcase: its id and title, the groups it is listed under and its sections, kept in
 * JSON order. Getters a() to g() return the fields in declaration order, so d() gives the sections
 * and e() the schedule. Both lists stay null rather than empty when their keys are absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A showcase of the home screen with its items.
 */
public class ShowcaseDTO {
    @SerializedName("featured")
    private Boolean featured = null;

    @SerializedName("groups")
    private List<Group> groups = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("items")
    private List<ShowcaseItemDto> items = null;

    @SerializedName("schedule")
    private ShowcaseScheduleDto schedule = null;

    @SerializedName("scrollAllTabs")
    private Boolean scrollAllTabs = null;

    @SerializedName("title")
    private String title = null;

    public Boolean a() {
        return featured;
    }

    public List<Group> b() {
        return groups;
    }

    public String c() {
        return id;
    }

    public List<ShowcaseItemDto> d() {
        return items;
    }

    public ShowcaseScheduleDto e() {
        return schedule;
    }

    public Boolean f() {
        return scrollAllTabs;
    }

    public String g() {
        return title;
    }
}
