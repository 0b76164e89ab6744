package com.chat.gospel.kong;

import androidx.appcompat.app.AppCompatActivity;

// The screen that the welcome opens: START on its last page, or back on its first page once the
// welcome was seen.
public class HomeActivity extends AppCompatActivity {
}
