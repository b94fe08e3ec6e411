/*
 * Screen callback that receives the inner LoanStep entries rather than the ApplyLoanStep wrapper.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

public interface LoanStepView extends LoadingStateView {
   void showLoanSteps(List<ApplyLoanStep.LoanStep> result);
}
