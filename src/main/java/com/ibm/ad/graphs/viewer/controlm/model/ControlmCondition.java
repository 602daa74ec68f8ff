/*
 * Holds one Control-M condition's id, name, andOr and oDate values, which are set only by the
 * constructor and read back through getters, since the class has no setters.
 */
package com.ibm.ad.graphs.viewer.controlm.model;

/**
 * Simple bean holding the data of a Control-M condition.
 */
public class ControlmCondition {

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private Integer id;
   private String name;
   private String andOr;
   private String oDate;
   
   /**
    * Stores each argument as given without checks, so any getter may return null.
    */
   public ControlmCondition(Integer id, String name, String andOr, String oDate) {
      this.id = id;
      this.name = name;
      this.andOr = andOr;
      this.oDate = oDate;
   }

   public Integer getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getAndOr() {
      return andOr;
   }

   public String getODate() {
      return oDate;
   }
}
