package com.ralvirel.app.view.home;

import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.view.LoadingView2;

import java.util.List;

/**
 * Receives the inner step list rather than the ApplyLoanStep wrapper.
 */
public interface LoanStepView extends LoadingView2 {
   void showLoanSteps(List<ApplyLoanStep.LoanStep> result);
}
