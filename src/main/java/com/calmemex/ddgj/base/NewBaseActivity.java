package com.calmemex.ddgj.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base of the screens that don't need BaseActivity's services.
 */
public class NewBaseActivity extends AppCompatActivity {
}
