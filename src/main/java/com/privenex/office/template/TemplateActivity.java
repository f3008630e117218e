package com.privenex.office.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.databinding.ItemTemplateBinding;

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
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@NonNull
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				ItemTemplateBinding binding = ItemTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
				binding.templateName.setText(R.string.fm_msg_blank);
				binding.getRoot().setOnClickListener(v -> onTemplateSelected(""));
				return new RecyclerView.ViewHolder(binding.getRoot()) { };
			}

			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 1;
			}
		});
	}

	private void onTemplateSelected(String templateFile) {
		Intent result = new Intent();
		result.putExtra("key_template_file", templateFile);
		setResult(RESULT_OK, result);
		finish();
	}
}
