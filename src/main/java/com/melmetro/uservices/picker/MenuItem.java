/*
 * Data holder for one menu row: a name, an id, a committed status and a pending tempStatus. The
 * picker listeners change tempStatus while the user clicks and copy it into status on confirm.
 * setName returns this, so calls can be chained.
 */
package com.melmetro.uservices.picker;

public class MenuItem {
   private String name;
   private int id;
   private boolean status;
   /**
    * Pending choice. MenuAdapter.getView resets it from status whenever the row is drawn.
    */
   private boolean tempStatus;

   public MenuItem(){}
   public MenuItem(String _menu_name,int _menu_id,boolean _menu_status,boolean _temp_status){
      name = _menu_name;
      id=_menu_id;
      status=_menu_status;
      tempStatus=_temp_status;
   }
   public String getName() {
      return name;
   }

   public MenuItem setName(String item_name) {
      this.name = item_name;
       return  this;
   }

   public int getId() {
      return id;
   }

   public void setId(int item_id) {
      this.id = item_id;
   }

   public boolean getStatus() {
      return status;
   }

   public void setStatus(boolean status){this.status=status;}

   public boolean getTempStatus() {
      return tempStatus;
   }

   public void setTempStatus(boolean temp_status){this.tempStatus=temp_status;}

   @Override
   public String toString() {
      return "MenuItem{" +
              "item_name='" + name + '\'' +
              ", item_id='" + id + '\'' +
              ", status=" + status +
              ", temp_status=" + tempStatus +
              '}';
   }
}
