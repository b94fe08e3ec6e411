/*
 * Wraps the porcess list, where each LoanStep holds two strings, porcessurl and porcessdesc.
 */
package com.ralvirel.app.model;

import java.util.List;

public class ApplyLoanStep {

   public List<LoanStep> porcess;

   public class LoanStep{
      public String porcessurl;
      public String porcessdesc;
   }

}
