package com.chat.gospel.kong;

import androidx.appcompat.app.AppCompatActivity;

// The screen that the welcome's back button opens once the welcome was seen.
public class HomeActivity extends AppCompatActivity {
}
