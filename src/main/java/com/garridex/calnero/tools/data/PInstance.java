package com.garridex.calnero.tools.data;

import java.io.Serializable;

/**
 * <p>Title: PInstance</p>
 *
 * <p>Description: data structure of process instance for UI display</p>
 */

public class PInstance implements Serializable {

   private String id;
   private String name;
   private String modelID;
   private String modelName;

    /**
    * create a PInstance</br>
    *
    * @param id PInstance id
    * @param name PInstance name
    * @param modelID process model's id
    * @param modelName process model's name
    *
    */
   public PInstance(String id, String name, String modelID, String modelName) {
      // Values are kept as given, with no null check; no method here changes them afterwards.
      this.id = id;
      this.name = name;
      this.modelID = modelID;
      this.modelName = modelName;
   }

    /**
    * return PInstance id
    *
    * @return String
    *
    */
   public String getID() {
      return id;
   }

    /**
    * return PInstance name
    *
    * @return String
    *
    */
   public String getName() {
      return name;
   }

    /**
    * return model id of this process instance
    *
    * @return String
    *
    */
   public String getModelID() {
      return modelID;
   }

    /**
    * return model name of this process instance
    *
    * @return String
    *
    */
   public String getModelName() {
      return modelName;
   }

   /**
    * get the string represents process instance</br>
    *
    * @return String
    */
   public String toString() {
      // modelID is left out; for id "7", name "order", modelName "Billing" this gives "7:order
      // [Billing]", and a null field prints as "null".
      return id + ":" + name + " [" + modelName + "]";
   }
}
