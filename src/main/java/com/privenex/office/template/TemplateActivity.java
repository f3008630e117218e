package com.privenex.office.template;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import java.util.Collections;

/**
 * Picks what a new document starts from (key_content_type: 4 Word, 5 slide, 6 sheet). The
 * templates shown are the blank document of that type; the choice goes back as key_template_file,
 * empty for the blank document.
 */
public class TemplateActivity extends DocumentBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_template);

		RecyclerView list = findViewById(R.id.recycler_view);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(new TemplateAdapter(Collections.singletonList(""), (templateFile, position) -> onTemplateSelected(templateFile)));
	}

	private void onTemplateSelected(String templateFile) {
		Intent result = new Intent();
		result.putExtra("key_template_file", templateFile);
		setResult(RESULT_OK, result);
		finish();
	}
}
