/*
 * Declares an empty AppCompatActivity subclass that LocaleAwareActivity builds on.
 */
package com.privenex.porting;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
