package com.melmetro.uservices.cache.listener;

import android.content.Context;

/**
 * Technician assignment: load the group's technicians for a work order, or assign the chosen
 * service technicians to work orders.
 */
public  interface  AssignTecActions {
    void loadGroupTechnicians(Context context,int type,String workId);
    void assignServiceTechnician(Context context,int type,String workIds,String serviceTec);
}
