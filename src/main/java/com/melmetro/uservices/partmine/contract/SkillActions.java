package com.melmetro.uservices.partmine.contract;

import android.content.Context;

import java.util.List;

/**
 * The technician's skills: load them all, load the skills under one service, or save the chosen
 * skill classes of a service.
 */
public interface SkillActions {
    void loadAll(Context context);

    void loadServiceSkills(Context context, String serviceId);

    void saveSkills(Context context, String serviceId, List<Integer> classIds);
}
