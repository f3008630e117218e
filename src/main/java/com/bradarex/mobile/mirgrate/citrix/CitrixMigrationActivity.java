/*
 * Full-screen activity with no title bar that shows a migration prompt taken from
 * DefaultMigrationViewModel. restoreState sets the window features, inflates the layout and sets
 * the dialog title. resumeWork then fills in the texts and wires the buttons each time the
 * activity resumes. The close button only finishes the activity; the start button runs the view
 * model's action and then finishes.
 */
package com.bradarex.mobile.mirgrate.citrix;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mvvm.migration.DefaultMigrationViewModel;
import com.bradarex.mvvm.migration.MigrationViewModel;

public class CitrixMigrationActivity extends AbstractBaseActivity
{
	
	MigrationViewModel viewModel = new DefaultMigrationViewModel(true);

	private void setupViews() {
		
		// These lookups rely on restoreState having already set the content view.
		ImageButton close = (ImageButton) findViewById(R.id.dialog_titlebar_close_button);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CitrixMigrationActivity.this.finish();
			}
		});

		((TextView)findViewById(R.id.tablet_migration_main_text)).setText(viewModel.getMessage());
		((TextView)findViewById(R.id.tablet_migration_main_title)).setText(viewModel.getTitle());
		((TextView)findViewById(R.id.tablet_migration_footer)).setText(viewModel.getFooter());
		
		TextView startButton = (TextView) findViewById(R.id.tablet_migration_start);
		startButton.setText(viewModel.getButtonLabel());
		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The action runs before finish, so it is started even though the activity closes
				// right after.
				viewModel.performAction();
				CitrixMigrationActivity.this.finish();
				
			}
		});
	}

	@Override
	protected void resumeWork()
	{
		super.resumeWork();
		// Runs on every resume, so the texts are set again and each setOnClickListener replaces
		// the earlier listener instead of adding another.
		setupViews();

	}

	@Override
	protected void restoreState(Bundle savedInstanceState)
	{
		super.restoreState(savedInstanceState);

		// set up the window
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call above must come before setContentView below, because
		// Android rejects feature requests once content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// set content view
		setContentView(R.layout.activity_citrix_migration);
		((TextView)findViewById(R.id.dialog_titlebar_text)).setText(getString(R.string.strMigrationDialogTitle));
	}
}
